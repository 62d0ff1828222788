#!/usr/bin/env python3
"""Stand-in for the app's server, which can't be had here. Usage: server.py PORT [USERS_CSV]

Prints its port (PORT 0: a free one) once it listens. /search?sex=&locate=&city=&pg=&size= answers
page pg of the users of that sex, province and city (0 = any), /recommend?pg= page pg of the VIP
users, as JSON arrays; any other path is an avatar of face/ that a user's face names.
"""
import csv, json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "users.csv"), encoding="utf-8") as f:
    USERS = [{k: v if k in ("nick", "face") else int(v) for k, v in row.items()} for row in csv.DictReader(f)]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {k: int(v[0]) for k, v in parse_qs(url.query).items()}
        if url.path == "/search":
            found = [u for u in USERS if u["sex"] == q.get("sex") and q.get("locate", 0) in (0, u["province"])
                     and q.get("city", 0) in (0, u["city"])]
        elif url.path == "/recommend":
            found = [u for u in USERS if u["vip"]]
        else:
            path = os.path.join(HERE, "face", os.path.basename(url.path))
            if not os.path.isfile(path):
                return self.send_error(404)
            with open(path, "rb") as f:
                return self.answer(f.read(), "image/png")
        size = q.get("size", 10)
        self.answer(json.dumps(found[q.get("pg", 0) * size:][:size], ensure_ascii=False).encode(), "application/json")

    def answer(self, body, kind):
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print(server.server_port, flush=True)
    server.serve_forever()
