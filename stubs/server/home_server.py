#!/usr/bin/env python3
"""Stand-in for the store's home API server, which is outside this project.

home_server.py PORT PATH answers POST PATH with the home page of store.json, keeping the home
elements whose type flag in the request body is true, and serves images/ at absolute URLs made
from the request's Host header.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


def absolute(value, base):
    if isinstance(value, dict):
        return {key: absolute(item, base) for key, item in value.items()}
    if isinstance(value, list):
        return [absolute(item, base) for item in value]
    return base + value if isinstance(value, str) and value.startswith('images/') else value


class Handler(BaseHTTPRequestHandler):
    def send(self, body, content_type):
        self.send_response(200 if body else 404)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        if self.path != sys.argv[2]:
            return self.send(b'', 'text/plain')
        flags = json.loads(self.rfile.read(int(self.headers['Content-Length'])))
        with open(os.path.join(HERE, 'store.json')) as f:
            data = absolute(json.load(f), 'http://%s/' % self.headers['Host'])
        data['home_elements'] = [e for e in data['home_elements'] if flags.get(e['file_name']) is True]
        self.send(json.dumps({'response': {'success': True, 'data': data}}).encode(), 'application/json; charset=utf-8')

    def do_GET(self):
        name = os.path.join(HERE, 'images', os.path.basename(self.path))
        if not os.path.isfile(name):
            return self.send(b'', 'text/plain')
        with open(name, 'rb') as f:
            self.send(f.read(), 'image/png')


ThreadingHTTPServer(('localhost', int(sys.argv[1])), Handler).serve_forever()
