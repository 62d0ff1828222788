#!/usr/bin/env python3
"""Stand-in for the app's server: server.py PORT [USERS_CSV] prints its port (0: a free one), then
pages users by sex, province and city (0 = any) on /search, VIP users on /recommend, avatars else."""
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
        face = os.path.join(HERE, "face", os.path.basename(url.path))
        if url.path == "/search":
            found = [u for u in USERS if u["sex"] == q.get("sex") and q.get("locate", 0) in (0, u["province"])
                     and q.get("city", 0) in (0, u["city"])]
        elif url.path == "/recommend":
            found = [u for u in USERS if u["vip"]]
        elif os.path.isfile(face):
            with open(face, "rb") as f:
                return self.answer(f.read())
        else:
            return self.send_error(404)
        size = q.get("size", 10)
        self.answer(json.dumps(found[q.get("pg", 0) * size:][:size], ensure_ascii=False).encode())

    def answer(self, body):
        self.send_response(200)
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print(server.server_port, flush=True)
    server.serve_forever()
